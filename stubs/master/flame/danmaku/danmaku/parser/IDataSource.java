package master.flame.danmaku.danmaku.parser;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * Loaded comment data in the form its parser reads.
 */
public interface IDataSource<T> {
    T data();

    void release();
}
