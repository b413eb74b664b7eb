package coroutines;

public interface MainContextElement extends M1.g_2 {
    @Override // M1.g_2
    default M1.h_2 getKey() {
        return StatePolicy.KEY;
    }
}
