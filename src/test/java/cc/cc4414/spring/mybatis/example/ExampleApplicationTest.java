/*
 * Checks the library through the example: insert and update fills from the signed-in user, content
 * encrypted at rest but readable back, and plain rows left as they are. It also checks that an
 * observer gets only instances of its own entity, and that user-defined crypt and meta-object
 * beans are used in place of the defaults. The tests share one database and one observable bean.
 */
package cc.cc4414.spring.mybatis.example;

import cc.cc4414.spring.mybatis.config.MybatisProperties;
import cc.cc4414.spring.mybatis.crypto.ICryptService;
import cc.cc4414.spring.mybatis.update.UpdateObservable;

import cn.hutool.crypto.symmetric.AES;
import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.jdbc.core.JdbcTemplate;

import static org.assertj.core.api.Assertions.assertThat;
import static org.mockito.Mockito.mock;

@SpringBootTest
class ExampleApplicationTest {

    @Autowired
    private NoteMapper noteMapper;
    @Autowired
    private MybatisProperties mybatisProperties;
    @Autowired
    private JdbcTemplate jdbcTemplate;
    @Autowired
    private UpdateObservable updateObservable;

    @Test
    void insertFillsAllFieldsAndUpdateFillsModifier() {
        ExampleApplication.signIn("1", "Li", "10", "Dev");
        Note note = new Note();
        note.setContent("a");
        noteMapper.insert(note);
        // Insert is expected to set deleted and disabled to 0 and the modifier to the same user as
        // the creator.
        assertThat(noteMapper.selectById(note.getId()))
                .extracting("deptId", "deptName", "deleted", "disabled", "creatorId", "creatorName", "modifierId", "modifierName")
                .containsExactly("10", "Dev", 0, 0, "1", "Li", "1", "Li");
        // The fill writes the timestamps onto the inserted object itself, so they are checked
        // without reading the row back.
        assertThat(note).extracting("gmtCreate", "gmtModified").doesNotContainNull();

        // Switching user shows that the update fill takes the modifier from whoever is signed in
        // at update time.
        ExampleApplication.signIn("2", "Wu", "20", "QA");
        // Only the id and content are set, so fields left null are not written and creatorId stays
        // "1", as the next assertion expects.
        Note update = new Note();
        update.setId(note.getId());
        update.setContent("b");
        noteMapper.updateById(update);
        // The comparison allows equal values, because both writes can fall within the same clock
        // tick.
        assertThat(update.getGmtModified()).isAfterOrEqualTo(note.getGmtModified());
        assertThat(noteMapper.selectById(note.getId()))
                .extracting("content", "creatorId", "modifierId", "modifierName")
                .containsExactly("b", "1", "2", "Wu");
    }

    @Test
    void contentIsStoredEncryptedAndPlainTextReadsAsItIs() {
        Note note = new Note();
        note.setContent("s");
        noteMapper.insert(note);
        String stored = noteMapper.selectStoredContent(note.getId());
        assertThat(stored).isNotEqualTo("s");
        // Decrypting with a hutool AES built from the bytes of the configured key must give back
        // the original text.
        assertThat(new AES(mybatisProperties.getKey().getBytes()).decryptStr(stored)).isEqualTo("s");
        assertThat(noteMapper.selectById(note.getId()).getContent()).isEqualTo("s");

        // The row is written with JdbcTemplate, which skips CryptHandler, so the column holds
        // unencrypted text.
        jdbcTemplate.update("insert into note (id, content) values (?, ?)", 1L, "plain");
        assertThat(noteMapper.selectById(1L).getContent()).isEqualTo("plain");
    }

    @Test
    void observerGetsOnlyEntityOfItsClass() {
        List<Note> received = new ArrayList<>();
        updateObservable.addObserver(Note::getContent, received::add);
        Note note = new Note();
        // Looked up by class name and field name, this is the observable that Note::getContent
        // registered on; the String "other" is not a Note and must not reach the observer.
        updateObservable.getObservable(Note.class.getName(), "content").notifyObservers("other");
        updateObservable.getObservable(Note.class.getName(), "content").notifyObservers(note);
        assertThat(received).containsExactly(note);
    }

    @Test
    void ownBeansReplaceDefaults() {
        // A separate context is started with OwnBeans as an extra source, and try-with-resources
        // closes it afterwards.
        try (ConfigurableApplicationContext context = SpringApplication.run(
                new Class<?>[]{ExampleApplication.class, OwnBeans.class}, new String[0])) {
            // A single bean, named after the OwnBeans method, means no default bean of this type
            // was registered beside it.
            assertThat(context.getBeansOfType(ICryptService.class)).containsOnlyKeys("ownCryptService");
            assertThat(context.getBeansOfType(MetaObjectHandler.class)).containsOnlyKeys("ownMetaObjectHandler");
        }
    }

    static class OwnBeans {
        @Bean
        ICryptService ownCryptService() {
            return mock(ICryptService.class);
        }

        @Bean
        MetaObjectHandler ownMetaObjectHandler() {
            return mock(MetaObjectHandler.class);
        }
    }
}
