package nl.dionsegijn.konfetti.g;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import nl.dionsegijn.konfetti.f.e_2;

import org.junit.Test;

public class VelocityTest {
    @Test
    public void speedAndAngleGiveTheVelocity() {
        a randomizer = new a(new Random(7));
        randomizer.a(2f);
        randomizer.a(0.0);
        e_2 velocity = randomizer.c();
        assertEquals(2f, velocity.getX(), 1e-6f);
        assertEquals(0f, velocity.getY(), 1e-6f);
        randomizer.a(Math.PI / 2);
        assertEquals(2f, randomizer.c().getY(), 1e-6f);
    }

    @Test
    public void missingMaximumGivesMinimumAndLowMaximumStaysBetween() {
        a randomizer = new a(new Random(7));
        randomizer.a(-3f);
        assertEquals(0f, randomizer.b(), 0f);
        randomizer.a(5f);
        assertEquals(5f, randomizer.b(), 0f);
        randomizer.a(Float.valueOf(1f));
        for (int i = 0; i < 20; i++) {
            float speed = randomizer.b();
            assertTrue(speed >= 1f && speed <= 5f);
        }
        randomizer.a(Double.valueOf(1.0));
        double angle = randomizer.a();
        assertTrue(angle >= 0.0 && angle <= 1.0);
    }
}
