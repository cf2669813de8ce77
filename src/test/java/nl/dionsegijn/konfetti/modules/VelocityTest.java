/*
 * A seeded Random makes the random draws repeat between runs.
 */
package nl.dionsegijn.konfetti.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import nl.dionsegijn.konfetti.models.Vector;

import org.junit.Test;

public class VelocityTest {
    @Test
    public void speedAndAngleGiveTheVelocity() {
        // With only minimums set, speed and angle are fixed, and velocity is speed times (cos,
        // sin) of the angle: speed 2 at angle 0 gives (2, 0), and at π/2 gives y = 2.
        VelocityModule randomizer = new VelocityModule(new Random(7));
        randomizer.setMinSpeed(2f);
        randomizer.setMinAngle(0.0);
        Vector velocity = randomizer.getVelocity();
        assertEquals(2f, velocity.getX(), 1e-6f);
        assertEquals(0f, velocity.getY(), 1e-6f);
        randomizer.setMinAngle(Math.PI / 2);
        assertEquals(2f, randomizer.getVelocity().getY(), 1e-6f);
    }

    @Test
    public void missingMaximumGivesMinimumAndLowMaximumStaysBetween() {
        VelocityModule randomizer = new VelocityModule(new Random(7));
        // A negative minimum speed gives 0. A maximum below the minimum keeps draws between the
        // two, here 1 to 5.
        randomizer.setMinSpeed(-3f);
        assertEquals(0f, randomizer.getSpeed(), 0f);
        randomizer.setMinSpeed(5f);
        assertEquals(5f, randomizer.getSpeed(), 0f);
        randomizer.setMaxSpeed(Float.valueOf(1f));
        for (int i = 0; i < 20; i++) {
            float speed = randomizer.getSpeed();
            assertTrue(speed >= 1f && speed <= 5f);
        }
        randomizer.setMaxAngle(Double.valueOf(1.0));
        double angle = randomizer.getRadian();
        assertTrue(angle >= 0.0 && angle <= 1.0);
    }
}
