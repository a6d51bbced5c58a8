// Stand-in for the host's Attribute.
package net.minecraft.world.entity.ai.attributes;

/** One attribute: its description id and the value it starts with. */
public class Attribute {
    private final String descriptionId;
    private final double defaultValue;
    private final double minValue;
    private final double maxValue;

    public Attribute(String descriptionId, double defaultValue, double minValue, double maxValue) {
        this.descriptionId = descriptionId;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /** Stand-in plumbing: the value an instance starts with when none is given. */
    public double defaultValue() {
        return defaultValue;
    }

    /** Stand-in plumbing: keeps a value inside the attribute's range. */
    public double sanitize(double value) {
        if (Double.isNaN(value)) {
            return minValue;
        }
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
