package nl.dionsegijn.konfetti.models;

/** Stand-in for the confetti library's two-float vector, which no registry serves. */
public final class Vector {
    private final float x;
    private final float y;

    public Vector(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
