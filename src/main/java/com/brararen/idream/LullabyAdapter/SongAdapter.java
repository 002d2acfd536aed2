package com.brararen.idream.LullabyAdapter;

/**
 * Declares no fields or methods, so its instances hold no state.
 */
public class SongAdapter {
}
