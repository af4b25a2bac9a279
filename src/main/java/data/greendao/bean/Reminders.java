/*
 * Holds only a nullable Long id, which the constructor or setId sets and getId returns unchanged.
 */
package data.greendao.bean;

/**
 * Entity mapped to table "Reminders_Table".
 */
public class Reminders {

    private Long id;

    public Reminders() {
    }

    public Reminders(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
