/*
 * Sound-name generations the plugin tells apart when picking pling sounds.
 */
package net.rentevio.talkingben;

public enum Versions {
    V1_8,
    V1_9,
    V1_13
}
