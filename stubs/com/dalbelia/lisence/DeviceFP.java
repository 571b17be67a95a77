package com.dalbelia.lisence;

/**
 * Stand-in for the device fingerprint of the dalbelia licence library (outside code that can't be
 * had). It is only a type in IDCardAPI's native signatures; no member of it is called.
 */
public class DeviceFP {
}
