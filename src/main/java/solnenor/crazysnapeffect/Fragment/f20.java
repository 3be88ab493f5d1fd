package solnenor.crazysnapeffect.Fragment;

import solnenor.crazysnapeffect.R;

/**
 * The mirror of f2 with eight tiles in two rows of four.
 */
public class f20 extends f2 {

    public f20() {
        super(R.layout.f20,
                R.id.maskviewsnap1, R.id.maskviewsnap2, R.id.maskviewsnap3, R.id.maskviewsnap4,
                R.id.maskviewsnap5, R.id.maskviewsnap6, R.id.maskviewsnap7, R.id.maskviewsnap8);
    }
}
