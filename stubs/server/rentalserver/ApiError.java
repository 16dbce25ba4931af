// Replacement of the app's rental backend (a stand-in for a server that cannot be had): a business error.
package rentalserver;

/** Thrown by a handler: the reply becomes {"code":code,"erro":message,"data":{}} (still HTTP 200). */
public class ApiError extends RuntimeException {
    private static final long serialVersionUID = 1L;
    public final String code;

    public ApiError(String code, String message) {
        super(message);
        this.code = code;
    }
}
