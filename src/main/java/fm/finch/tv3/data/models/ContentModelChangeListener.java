package fm.finch.tv3.data.models;

/*
	Interface to client`s part
 */

public interface ContentModelChangeListener {
	/**
	 * Called with the changed model; the flag tells whether fullscreen is being opened.
	 */
	void onContentModelChanged(BaseContentModel contentModelModified, boolean isGoingTofullscreen);
}
