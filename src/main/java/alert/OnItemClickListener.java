/*
 * Receives a clicked item and its index; MessageDialog passes the button label as the item.
 */
package alert;

public interface OnItemClickListener {
	void onItemClick(Object data, int pos);
}
