package backend;

/**
 * Answers one path of the backend stand-in (see BackendServer).
 */
public interface Handler {

    Reply handle(Call call) throws Exception;
}
