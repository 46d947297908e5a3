/*
 * Display with no effect: each setter ignores its arguments, and getPrefLayout always reports
 * MONO.
 */
package org.beltevia.stereo;

public class VoidDisplay implements Display
{
    @Override
    public Layout getPrefLayout()
    {
        return Layout.MONO;
    }

    @Override
    public void setConfig(Layout prefLayout, RenderMode mode)
    {}

    @Override
    public void setLayout(Layout layout)
    {}

    @Override
    public void setMode(RenderMode mode)
    {}

    @Override
    public void setTnMode(TnMode mode)
    {}

    @Override
    public void swapLR()
    {}
}
