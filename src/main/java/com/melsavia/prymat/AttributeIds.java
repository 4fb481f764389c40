/*
 * Holds two public int arrays, of five and four consecutive constant values.
 */
package com.melsavia.prymat;

public final class AttributeIds {

    public static final int[] attrIdsFirst = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972};
    public static final int[] attrIdsSecond = {2130771973, 2130771974, 2130771975, 2130771976};

}
