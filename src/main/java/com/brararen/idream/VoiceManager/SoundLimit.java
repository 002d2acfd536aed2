/*
 * Defines seven volume-limit levels from normal recording down to -18 dB in 3 dB steps, each
 * carrying an integer code from 1 to 7 that the public value field and getVaulue expose.
 */
package com.brararen.idream.VoiceManager;

public class SoundLimit {

    public enum SOUND_LIMIT{
        Normal(1),               //正常录音模式
        NEG_3_DB(2),             //输出声音音量为原始输出的-3db
        NEG_6_DB(3),             //输出声音音量为原始输出的-6db
        NEG_9_DB(4),             //输出声音音量为原始输出的-9db
        NEG_12_DB(5),            //输出声音音量为原始输出的-12db
        NEG_15_DB(6),            //输出声音音量为原始输出的-15db
        NEG_18_DB(7);            //输出声音音量为原始输出的-18db

        public int value;

        SOUND_LIMIT(int value) {  //必须是private的，否则编译错误

            this.value = value;
        }

        public int getVaulue() {
            return this.value;
        }

    }

}
