/*
 * Serializable holder of public match fields; the strings start null, the two ints zero.
 */
package com.brararen.idream.data.network.model.nighttalk;

import java.io.Serializable;

public class NightTalkMatchBean implements Serializable{

    public String matchedId;
    public String matchedUserId;
    public String matchedGender;
    public int matchSimilary;
    public int lightFactor;

}
