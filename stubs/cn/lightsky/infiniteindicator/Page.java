// Stand-in for the InfiniteIndicator library's Page: one banner page (id and image source).
package cn.lightsky.infiniteindicator;

public class Page {
    public String id;
    public Object res;

    public Page(String id, Object res) {
        this.id = id;
        this.res = res;
    }
}
