package solnenor.crazysnapeffect.Fragment;

import solnenor.crazysnapeffect.R;

/**
 * The mirror of f2 with four tiles in a 2x2 grid.
 */
public class f17 extends f2 {

    public f17() {
        super(R.layout.f17,
                R.id.maskviewsnap1, R.id.maskviewsnap2, R.id.maskviewsnap3, R.id.maskviewsnap4);
    }
}
