/*
 * A first-in, first-out queue over a LinkedList in which every method is synchronized on the queue
 * object, so a producer thread and a polling thread can share it. Items leave in the order they
 * were added.
 */
package com.qr.demo;

import java.util.LinkedList;

/**
 * 打印队列
 */
public class SNBCPrintQueue<T> {
    private LinkedList<T> list = new LinkedList<>();

    //判断队列是否为空
    public synchronized boolean QueueEmpty() {
        return list.isEmpty();
    }

    //返回队列的长度
    public synchronized int QueueLength() {
        return list.size();
    }

    //返回队列的头部元素
    public synchronized T QueuePeek() {
        // On an empty queue, LinkedList.getFirst throws NoSuchElementException instead of
        // returning null.
        return list.getFirst();
    }

    // 清空队列
    public synchronized void clear() {
        list.clear();
    }

    /**
     * 入队，将item加入到队尾
     */
    public synchronized void enQueue(T item) {
        list.addLast(item);
    }

    /**
     * 出队，移除并返回队头元素
     */
    public synchronized T deQueue() {
        if (!list.isEmpty()) {
            return list.removeFirst();
        }
        return null;
    }

}
