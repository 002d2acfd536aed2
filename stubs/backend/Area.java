package backend;

/**
 * One area of the backend stand-in (see BackendServer): registers the paths of its part of the app
 * and keeps that part's state in its own fields; users, sessions and stored files are read through
 * the shared Store.
 */
public interface Area {

    void register(Routes routes);
}
