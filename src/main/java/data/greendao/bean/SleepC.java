/*
 * Holds only a nullable Long id, set by the one-argument constructor or by setId.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "SleepC_Table".
 */
public class SleepC {

    private Long id;

    public SleepC() {
    }

    public SleepC(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
