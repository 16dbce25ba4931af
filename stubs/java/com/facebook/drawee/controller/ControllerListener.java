// Stand-in for Fresco (com.facebook.drawee.controller): the app only declares a field of this type.
package com.facebook.drawee.controller;

public interface ControllerListener<INFO> {
}
