/*
 * Runs the example against a live context: it signs in a fixed user, registers an observer on the
 * Note content field, and for each command-line argument inserts a note, prints the stored and
 * decrypted content, updates it and notifies the observer. It signs in before any insert because
 * the tests expect the insert and update fills to take the department and creator fields from the
 * signed-in user.
 */
package cc.cc4414.spring.mybatis.example;

import cc.cc4414.spring.mybatis.update.UpdateObservable;
import cc.cc4414.spring.resource.core.CommonUser;

import com.baomidou.mybatisplus.core.toolkit.support.SFunction;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * 示例：每个参数插入一条笔记，读出、更新并通知字段更新观察者
 */
@SpringBootApplication
@MapperScan
public class ExampleApplication {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(ExampleApplication.class, args);
        NoteMapper noteMapper = context.getBean(NoteMapper.class);
        UpdateObservable updateObservable = context.getBean(UpdateObservable.class);
        // The security context is per thread, so this login covers the mapper calls made later in
        // this same thread.
        signIn("1", "张三", "10", "研发部");
        SFunction<Note, ?> content = Note::getContent;
        // The same lambda is used to look the observable up again below, so registration and
        // notification use the same field.
        updateObservable.addObserver(content, note -> System.out.println("观察者收到: " + note));
        for (String arg : args) {
            Note note = new Note();
            note.setContent(arg);
            noteMapper.insert(note);
            // This custom select returns a plain String with no CryptHandler, so it shows the
            // encrypted column as stored.
            System.out.println("库中密文: " + noteMapper.selectStoredContent(note.getId()));
            // selectById maps through the entity's result map, where CryptHandler turns the stored
            // text back into plain text.
            Note read = noteMapper.selectById(note.getId());
            System.out.println("读出: " + read);
            read.setContent(arg + "（已更新）");
            noteMapper.updateById(read);
            // Nothing in this loop calls the observers except this line, so they are told after
            // the update has run.
            updateObservable.getObservable(content).notifyObservers(read);
        }
        context.close();
    }

    /**
     * 以指定用户登录
     */
    static void signIn(String id, String name, String deptId, String deptName) {
        CommonUser user = new CommonUser();
        user.setId(id);
        user.setName(name);
        user.setDeptId(deptId);
        user.setDeptName(deptName);
        // The two-argument token carries only the principal and is left unauthenticated; the
        // principal is the CommonUser built above.
        SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(user, null));
    }
}
