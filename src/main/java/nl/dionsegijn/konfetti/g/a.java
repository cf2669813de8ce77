package nl.dionsegijn.konfetti.g;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

import nl.dionsegijn.konfetti.f.e_2;

public final class a {
    private final Random e_4;
    private double a;
    private Double b;

    private float c;
    private Float d;

    public a(Random random) {
        Intrinsics.checkParameterIsNotNull(random, "random");
        this.e_4 = random;
    }

    public final void a(double minAngle) {
        this.a = minAngle;
    }

    public final void a(float minSpeed) {
        this.c = minSpeed < 0 ? 0 : minSpeed;
    }

    public final void a(Double maxAngle) {
        this.b = maxAngle;
    }

    public final void a(Float maxSpeed) {
        if (maxSpeed == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        // A negative maximum is clamped to 0, as in the minimum setter.
        this.d = maxSpeed < 0 ? Float.valueOf(0.0F) : maxSpeed;
    }

    public final float b() {

        // Без максимума берём минимальную скорость
        if (d == null) {
            return c;
        }

        // Uniform in [c, d). If d is below c, the result falls between d and c instead. For
        // example, c=2 and d=6 with a draw of 0.5 give 4.
        return c + ((d - c) * e_4.nextFloat());
    }

    public final double a() {

        // Без максимума берём минимальный угол
        if (b == null) {
            return a;
        }

        return a + ((b - a) * e_4.nextDouble());
    }

    public final e_2 c() {
        // Скорость
        float speed = b();
        // Угол
        double angle = a();

        // Раскладываем скорость на составляющие
        float speedX = (float) Math.cos(angle) * speed;
        // The angle is in radians: speed 2 at angle 0 gives (2, 0).
        float speedY = speed * ((float) Math.sin(angle));

        return new e_2(speedX, speedY);
    }
}
