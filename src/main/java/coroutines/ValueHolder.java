package coroutines;

public final class ValueHolder {
    public final Object value;
    public int sequence;

    public ValueHolder(Object value) {
        this.value = value;
        this.sequence = p.e_2.b().a();
    }
}
