package R;

/**
 * Stand-in: a library type that the app's code implements (ui.NoOpRegistry) under a shrunk
 * name whose real class is unknown. Nothing calls a member of it, so it declares none.
 */
public interface e_2 {
}
