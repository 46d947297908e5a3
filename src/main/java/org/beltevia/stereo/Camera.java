/*
 * Per-eye camera: create binds a channel and config, setup takes eye separation and aspect, and
 * apply updates a matrix.
 */
package org.beltevia.stereo;

import org.beltevia.SDeConfig;

public interface Camera
{
    enum Channel
    {
        LEFT,
        RIGHT
    }
    
    void apply(float[] m);
    void create(Channel channel, SDeConfig config);
    Channel getChannel();
    void setup(float interocularDistance, float aspect);
}
