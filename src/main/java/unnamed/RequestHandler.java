/*
 * Callbacks for supplying a request body and handling or executing responses.
 */
package unnamed;

public interface RequestHandler<E> {
    Object getBody();

    void handleResponse(E response);

    ResultToken execute(E response, RequestNode.Operation operation);
}
