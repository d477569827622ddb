package mallapi;

/**
 * One area of the API (login, user, cart, orders...): registers its routes on the server and keeps
 * its own state, read from its seed file (server.seed("name")). New areas are listed in
 * MallApiServer.areas().
 */
public interface Area {
    void register(MallApiServer server) throws Exception;
}
