/*
 * Produces a random launch velocity for a particle. Speed is drawn between the minimum and maximum
 * speed, and the angle in radians between the minimum and maximum angle; the two are then split
 * into x and y parts. While a maximum is null, that range uses its minimum alone, so setting only
 * the minimums gives a fixed velocity.
 */
package nl.dionsegijn.konfetti.modules;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

import nl.dionsegijn.konfetti.models.Vector;

public final class VelocityModule {
    private final Random random;
    private double minAngle;
    /**
     * Null until set; setMaxAngle(null) brings back the fixed angle.
     */
    private Double maxAngle;

    private float minSpeed;
    /**
     * Once set, it cannot return to null, because setMaxSpeed rejects null.
     */
    private Float maxSpeed;

    public VelocityModule(Random random) {
        // A null random is rejected with an exception.
        Intrinsics.checkParameterIsNotNull(random, "random");
        this.random = random;
    }

    public final void setMinAngle(double minAngle) {
        this.minAngle = minAngle;
    }

    public final void setMinSpeed(float minSpeed) {
        // A negative minimum is stored as 0. For example, -3 becomes 0.
        this.minSpeed = minSpeed < 0 ? 0 : minSpeed;
    }

    public final void setMaxAngle(Double maxAngle) {
        this.maxAngle = maxAngle;
    }

    public final void setMaxSpeed(Float maxSpeed) {
        if (maxSpeed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A negative maximum is clamped to 0, as in the minimum setter.
        this.maxSpeed = maxSpeed < 0 ? Float.valueOf(0.0F) : maxSpeed;
    }

    public final float getSpeed() {

        // Без максимума берём минимальную скорость
        if (maxSpeed == null) {
            return minSpeed;
        }

        // Uniform in [minSpeed, maxSpeed). If maxSpeed is below minSpeed, the result falls between
        // them instead. For example, minSpeed=2 and maxSpeed=6 with a draw of 0.5 give 4.
        return minSpeed + ((maxSpeed - minSpeed) * random.nextFloat());
    }

    public final double getRadian() {

        // Без максимума берём минимальный угол
        if (maxAngle == null) {
            return minAngle;
        }

        // Example: minAngle 0 and maxAngle π with a draw of 0.5 give π/2.
        return minAngle + ((maxAngle - minAngle) * random.nextDouble());
    }

    /**
     * Speed is drawn before the angle, so with a seeded Random this order of draws fixes the
     * results.
     */
    public final Vector getVelocity() {
        // Скорость
        float speed = getSpeed();
        // Угол
        double angle = getRadian();

        // Раскладываем скорость на составляющие
        float speedX = (float) Math.cos(angle) * speed;
        // The angle is in radians: speed 2 at angle 0 gives (2, 0).
        float speedY = speed * ((float) Math.sin(angle));

        return new Vector(speedX, speedY);
    }
}
