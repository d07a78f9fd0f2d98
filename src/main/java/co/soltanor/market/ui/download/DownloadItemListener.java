package co.soltanor.market.ui.download;

import co.soltanor.market.model.LockBean;

/**
 * @Introduction DM点击事件
 */
public interface DownloadItemListener {
	/**
	 * @Introduction 作品被点击
	 * @param bean
	 *            点击作品的bean
	 */
	void click(LockBean bean);

	/**
	 * @Introduction 点击作品被点中后，状态为选中
	 * @param id
	 *            作品的id
	 */
	void select(int id);

	/**
	 * @Introduction 点击作品被点中后，状态恢复为未选中
	 * @param id
	 *            作品的id
	 */
	void unSelect(int id);

	/**
	 * @Introduction DM的数据为空
	 */
	void empty();
	
	/**
	 * A listener that does nothing, for callers that need a non-null listener but don't want the
	 * callbacks.
	 */
	DownloadItemListener Null = new DownloadItemListener() {
		
		@Override
		public void unSelect(int id) {
			
		}
		
		@Override
		public void select(int id) {
			
		}
		
		@Override
		public void empty() {
			
		}
		
		@Override
		public void click(LockBean bean) {
			
		}
	};
}
