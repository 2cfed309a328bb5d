// Part of the API server replacement (see ApiServer): an error a route throws, answered as {"Code":code,"ResultMessage":message}.
package apiserver;

public class ApiError extends RuntimeException {
	public final int code;

	public ApiError(int code, String message) {
		super(message);
		this.code = code;
	}
}
