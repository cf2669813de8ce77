package nl.dionsegijn.konfetti.f;

/** Stand-in for the confetti library's two-float vector, which no registry serves. */
public final class e_2 {
    private final float x;
    private final float y;

    public e_2(float x, float y) {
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
