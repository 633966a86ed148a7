package com.fennovel.jmuxkit.dialog;

/**
 * One row of a {@link JMListDialog}. -1 colours keep the row layout's own colour; an empty hint
 * makes the row a centred title in the two-line layout.
 */
public class JMListDialogBean<Data> {
    public Data data;
    /**
     * As an ARGB int -1 is opaque white, so white here means keep the layout colour.
     */
    public int textColor = -1;
    public boolean isBold;
    public String hint;
    public int hintColor = -1;
}
