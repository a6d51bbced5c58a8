// Stand-in for the host's AttributeInstance.
package net.minecraft.world.entity.ai.attributes;

/** One attribute of one entity: a base value (modifiers are not modelled, so the value is the base). */
public class AttributeInstance {
    private final Attribute attribute;
    private double baseValue;

    public AttributeInstance(Attribute attribute, double baseValue) {
        this.attribute = attribute;
        this.baseValue = attribute.sanitize(baseValue);
    }

    public double m_22115_() {
        return baseValue;
    }

    public void m_22100_(double value) {
        this.baseValue = attribute.sanitize(value);
    }

    @Override
    public String toString() {
        return attribute + "=" + baseValue;
    }
}
