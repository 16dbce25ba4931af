package com.lorlenix.network.model;

/** Reply of EditCollectHr; nothing is read. */
public class EditCollectData extends NullData {
}
