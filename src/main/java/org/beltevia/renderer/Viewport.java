/*
 * Maps an eye channel and a surface size to that eye's viewport rectangle, with one enum constant
 * per screen split. The renderer passes each rectangle to glViewport before drawing that eye.
 */
package org.beltevia.renderer;

import org.beltevia.stereo.Camera;
import org.beltevia.stereo.Camera.Channel;

public enum Viewport
{
    MONO
    {

        @Override
        public Viewport next()
        {
            return MONO;
        }

        @Override
        public int getX(Channel channel, int width)
        {
            return 0;
        }

        @Override
        public int getY(Channel channel, int height)
        {
            return 0;
        }

        @Override
        public int getWidth(int width)
        {
            return width;
        }

        @Override
        public int getHeight(int height)
        {
            return height;
        }
    },
    SIDE_BY_SIDE
    {

        @Override
        public Viewport next()
        {
            return OVER_UNDER;
        }

        @Override
        public int getX(Channel channel, int width)
        {
            // The right eye starts at half the width. For width 1280 the left eye covers x 0 to
            // 639 and the right eye 640 to 1279; with an odd width of 1281, the last column stays
            // unused.
            return (channel == Channel.LEFT) ? 0 : width >> 1;
        }

        @Override
        public int getY(Channel channel, int height)
        {
            return 0;
        }

        @Override
        public int getWidth(int width)
        {
            return width >> 1;
        }

        @Override
        public int getHeight(int height)
        {
            return height;
        }
    },
    OVER_UNDER
    {

        @Override
        public Viewport next()
        {
            return Viewport.SIDE_BY_SIDE;
        }

        @Override
        public int getX(Channel channel, int width)
        {
            return 0;
        }

        @Override
        public int getY(Channel channel, int height)
        {
            // glViewport measures y from the bottom, so the right eye gets the lower half and the
            // left eye, starting at height >> 1, gets the upper half.
            return (channel == Channel.RIGHT) ? 0 : height >> 1;
        }

        @Override
        public int getWidth(int width)
        {
            return width;
        }

        @Override
        public int getHeight(int height)
        {
            return height >> 1;
        }
    };

    public abstract int getX(Camera.Channel channel, int width);
    public abstract int getY(Camera.Channel channel, int height);
    public abstract int getWidth(int width);
    public abstract int getHeight(int height);
    /**
     * Cycles the split: SIDE_BY_SIDE and OVER_UNDER return each other, while MONO returns itself.
     */
    public abstract Viewport next();
}
