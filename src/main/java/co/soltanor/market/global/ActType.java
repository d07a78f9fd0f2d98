/*
 * Describes which title-bar and frame elements each main screen shows. Each constant overrides
 * only some flags, and any method it leaves alone returns the default defined at the bottom. For
 * example, downloadManage overrides only the title flags and the title resource, so it shows no
 * search, back or menu views, and its title edit text stays focusable through the default. splash
 * overrides every flag with the same value as the default, so it behaves exactly like the
 * defaults.
 */
package co.soltanor.market.global;

import co.soltanor.market.R;

/**
 * 
 * 主页框架编辑控制类
 */

public enum ActType {
	
	/**首页*/
	Home {
		// Home is the only constant that shows the sliding menu, the more view and the bottom bar;
		// no other constant or default returns true for those three.
		@Override
		public boolean isShowGroupSearchView() {
			return true;
		}

		@Override
		public boolean isTitleEdittextFocusAble() {
			return false;
		}

		@Override
		public boolean isShowGroupSearchLaterView() {
			return false;
		}

		@Override
		public boolean isShowSlidingMenu() {
			return true;
		}

		@Override
		public boolean isShowGroupMoreView() {
			return true;
		}

		@Override
		public boolean isShowGroupSearchHeadView() {
			return true;
		}

		@Override
		public boolean isShowGroupBackView() {
			return false;
		}

		@Override
		public boolean isShowGroupDownManageView() {
			return true;
		}

		@Override
		public boolean isShowGroupRightView() {
			return true;
		}

		@Override
		public boolean isShowBottomBar() {
			return true;
		}

		@Override
		public boolean isShowTitleTxt() {
			return false;
		}

		@Override
		public boolean isShowGroupShareView() {
			return false;
		}

		@Override
		public boolean isShowTitleSubTxt() {
			return false;
		}
	},
	
	/**下载管理*/
	downloadManage {
		// isShowGroupSearchLaterView repeats the default false. The other overrides turn on the
		// title text and supply its string resource id.
		@Override
		public boolean isShowGroupSearchLaterView() {
			return false;
		}

		@Override
		public boolean isShowTitleTxt() {
			return true;
		}

		@Override
		public int getTitleTxt() {
			return R.string.download_manage;
		}
	},
	
	/**搜索*/
	search {
		// search shows the search view, the search-later view and the right view. Every other
		// element comes from the defaults, including a focusable title edit text.
		@Override
		public boolean isShowGroupSearchView() {
			return true;
		}

		@Override
		public boolean isShowGroupSearchLaterView() {
			return true;
		}

		@Override
		public boolean isShowGroupRightView() {
			return true;
		}
	},
	
	/**详情*/
	detail {
		@Override
		public boolean isShowGroupBackView() {
			return false;
		}

		@Override
		public boolean isShowGroupSearchView() {
			return false;
		}

		@Override
		public boolean isTitleEdittextFocusAble() {
			return true;
		}

		@Override
		public boolean isShowGroupSearchLaterView() {
			return false;
		}

		@Override
		public boolean isShowGroupMoreView() {
			return false;
		}

		@Override
		public boolean isShowSlidingMenu() {
			return false;
		}

		@Override
		public boolean isShowGroupSearchHeadView() {
			return false;
		}

		@Override
		public boolean isShowGroupRightView() {
			return true;
		}

		@Override
		public boolean isShowGroupDownManageView() {
			return false;
		}

		@Override
		public boolean isShowBottomBar() {
			return false;
		}

		@Override
		public boolean isShowTitleTxt() {
			return true;
		}

		@Override
		public boolean isShowTitleSubTxt() {
			return false;
		}

		// detail is the only constant that shows the share view.
		@Override
		public boolean isShowGroupShareView() {
			return true;
		}
	},
	
	/**列表*/
	categoryList {
		@Override
		public boolean isShowGroupSearchView() {
			return true;
		}

		@Override
		public boolean isShowGroupRightView() {
			return true;
		}

		@Override
		public boolean isShowGroupDownManageView() {
			return true;
		}

		// categoryList is the only constant that shows the back view; detail explicitly keeps it
		// hidden.
		@Override
		public boolean isShowGroupBackView() {
			return true;
		}

		@Override
		public boolean isShowGroupSearchHeadView() {
			return true;
		}

		@Override
		public boolean isShowGroupMoreView() {
			return false;
		}

		@Override
		public boolean isShowSlidingMenu() {
			return false;
		}

		@Override
		public boolean isTitleEdittextFocusAble() {
			return false;
		}

		@Override
		public boolean isShowGroupSearchLaterView() {
			return false;
		}

		@Override
		public boolean isShowBottomBar() {
			return false;
		}

		@Override
		public boolean isShowTitleTxt() {
			return false;
		}

		@Override
		public boolean isShowGroupShareView() {
			return false;
		}

		@Override
		public boolean isShowTitleSubTxt() {
			return false;
		}
	},
	
	/**启动页*/
	splash {
		// Every value in splash equals its default: all views hidden and the title edit text
		// focusable.
		@Override
		public boolean isShowGroupSearchView() {
			return false;
		}

		@Override
		public boolean isShowGroupRightView() {
			return false;
		}

		@Override
		public boolean isShowGroupDownManageView() {
			return false;
		}

		@Override
		public boolean isShowGroupBackView() {
			return false;
		}

		@Override
		public boolean isShowGroupSearchHeadView() {
			return false;
		}

		@Override
		public boolean isShowGroupMoreView() {
			return false;
		}

		@Override
		public boolean isShowSlidingMenu() {
			return false;
		}

		@Override
		public boolean isTitleEdittextFocusAble() {
			return true;
		}

		@Override
		public boolean isShowGroupSearchLaterView() {
			return false;
		}

		@Override
		public boolean isShowBottomBar() {
			return false;
		}

		@Override
		public boolean isShowTitleTxt() {
			return false;
		}

		@Override
		public boolean isShowGroupShareView() {
			return false;
		}

		@Override
		public boolean isShowTitleSubTxt() {
			return false;
		}
	};

	/**
	 * Defaults for any method a constant does not override: every view hidden, the title edit text
	 * focusable, and both text resource ids 0.
	 */
	public boolean isShowGroupSearchView(){
		return false;
	}
	
	public boolean isShowGroupSearchLaterView(){
		return false;
	}

	public boolean isShowGroupMoreView() {
		return false;
	}

	public boolean isTitleEdittextFocusAble() {
		return true;
	}
	
	public boolean isShowGroupRightView(){
		return false;
	}
	
	public boolean isShowGroupDownManageView(){
		return false;
	}
	
	public boolean isShowGroupBackView(){
		return false;
	}
	
	public boolean isShowSlidingMenu(){
		return false;
	}
	
	public boolean isShowGroupSearchHeadView(){
		return false;
	}
	
	public boolean isShowBottomBar(){
		return false;
	}
	
	public boolean isShowTitleTxt() {
		return false;
	}

	/**
	 * Returns 0 unless overridden; only downloadManage overrides it.
	 */
	public int getTitleTxt() {
		return 0;
	}

	public boolean isShowTitleSubTxt() {
		return false;
	}
	
	public boolean isShowGroupShareView(){
		return false;
	}
	
	/**
	 * No constant overrides this, so it always returns 0. isShowTitleSubTxt is also false for
	 * every constant.
	 */
	public int getTitleSubTxt(){
		return 0;
	}
	
}
