package com.brararen.idream.utils;

/** The network checks of NetworkUtils2, under the name other callers use. */
public class NetworkUtils extends NetworkUtils2 {
}
