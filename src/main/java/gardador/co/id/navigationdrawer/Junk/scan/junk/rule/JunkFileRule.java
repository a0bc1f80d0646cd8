/*
 * Base class for a rule that checks one file and answers whether the rule applies to it.
 */
package gardador.co.id.navigationdrawer.Junk.scan.junk.rule;

import java.io.File;

public abstract class JunkFileRule {
    public abstract boolean isApplying(File a_targetFile);
}
