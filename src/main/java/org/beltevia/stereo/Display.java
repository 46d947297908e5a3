/*
 * Controls how a stereo panel shows frames: preferred layout, left, right or stereo render mode,
 * eye swapping and a TN mode command.
 */
package org.beltevia.stereo;

public interface Display
{
    
    public enum Layout { MONO, SIDE_BY_SIDE_LR, SIDE_BY_SIDE_RL, TOPBOTTOM_L, TOPBOTTOM_R }
    public enum RenderMode { MONO_LEFT, MONO_RIGHT, STEREO }
    
    public enum TnMode
    {
        MI3D_TN_CMD_OFF(0x0010),
        MI3D_TN_CMD_VERTICAL(0x0020),
        MI3D_TN_CMD_HORIZONTAL(0x0040);
        
        private TnMode(int value)
        {
            // The command codes are narrowed to short; each listed value fits without loss.
            this.value = (short) value;
        }

        public final short value;
    }

    
    Layout getPrefLayout();    
    void setConfig(Layout prefLayout, RenderMode mode);
    void setLayout(Layout layout);
    void setMode(RenderMode mode);
    void setTnMode(TnMode mode);
    void swapLR();
}
