package solnenor.crazysnapeffect.model;

/**
 * One tile of the effect row: its thumbnail resource and its label.
 */
public class EffectModel {

    private int effectImage;
    private String effectName;

    public EffectModel(int effectImage, String effectName) {
        this.effectImage = effectImage;
        this.effectName = effectName;
    }

    public int getEffectImage() {
        return effectImage;
    }

    public String getEffectName() {
        return effectName;
    }
}
