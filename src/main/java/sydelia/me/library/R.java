package sydelia.me.library;

public final class R {

	public static final class color {
		public static final int colorPrimaryDark = 0x7f0d0034;
		public static final int showmethod_start_color = 0x7f0d0098;
		public static final int showmethod_end_color = 0x7f0d0097;
	}
	
	public static final class anim {
		public static final int enter_alpha = 0x7f050014;
		public static final int exit_alpha = 0x7f050015;
	}
	
	
}
