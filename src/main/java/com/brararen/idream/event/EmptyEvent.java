package com.brararen.idream.event;

/** EventBus event that carries nothing: its arrival is the message. */
public class EmptyEvent {
}
