/*
 * Mutable holder for a response with an error code, a message, a status code and an untyped data
 * payload, each exposed through a plain getter and setter.
 */
package app.model;

public class ApiResponse {
	private int err;
	private Object data;
	private String msg;
	private int status;
	
	public Object getData() {
		return data;
	}
	public int getErr() {
		return err;
	}
	public String getMsg() {
		return msg;
	}
	public int getStatus() {
		return status;
	}
	public void setData(Object data) {
		this.data = data;
	}
	public void setErr(int err) {
		this.err = err;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
}
