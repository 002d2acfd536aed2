package backend;

/**
 * The accounts of the backend stand-in (see BackendServer): register, log in, passwords, phone
 * binding, the profile.
 */
public class AccountArea implements Area {

    @Override
    public void register(Routes routes) {
    }
}
