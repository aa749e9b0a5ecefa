// Backend stand-in (test code): one answer of the stand-in backend, registered on a path pattern.
package standin;

/**
 * Answers one request. A String or byte[] is sent as is, null as an empty body, anything else as
 * Gson JSON.
 */
@FunctionalInterface
interface Route {
    Object answer(Req req) throws Exception;
}
