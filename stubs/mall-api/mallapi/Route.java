package mallapi;

/**
 * One m/a pair of api.php (or index.php). Returns the reply's "data" (a Gson JsonElement, or null
 * for none), which the server wraps in the envelope; throws ApiException for a failure reply.
 */
public interface Route {
    Object handle(Call call) throws Exception;
}
