package com.brararen.idream.VoiceManager;

/**
 * 插边文件说明类型
 */

public enum VoiceType {
    /**
     * Declaration order fixes each constant's ordinal(); moving one changes its ordinal.
     */
    I_DREAM_TALK,//梦话
    I_SNORE,//不规则鼾声
    I_NOISE,
    I_SICKSNORE,//病态鼾声
    I_OSA,
}
