package solnenor.crazysnapeffect.Fragment;

import solnenor.crazysnapeffect.R;

/**
 * The mirror of f2 with six tiles: a big one, two beside it and three below.
 */
public class f19 extends f2 {

    public f19() {
        super(R.layout.f19,
                R.id.maskviewsnap1, R.id.maskviewsnap2, R.id.maskviewsnap3, R.id.maskviewsnap4,
                R.id.maskviewsnap5, R.id.maskviewsnap6);
    }
}
