/*
 * Holds integer IDs for seven animation resources, 0x7f040000 through 0x7f040006, all sharing the
 * 0x7f04 prefix.
 */
package co.soltanor.market;

public final class R$anim {
    public final static int 
   fade_in = 0x7f040000,
   fade_out = 0x7f040001,
   progress_color = 0x7f040002;
   public final static int slide_in_left=0x7f040003;
   public final static int slide_in_right=0x7f040004;
   public final static int slide_out_left=0x7f040005;
   public final static int slide_out_right=0x7f040006;

}
